package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's Legend (the library is not served by the registry). The
 * stockChart code only switches it off, so it is never drawn.
 */
public class Legend extends ComponentBase {
}
