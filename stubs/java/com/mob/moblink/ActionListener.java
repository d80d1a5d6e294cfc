package com.mob.moblink;

/**
 * Stand-in for the deep-link service's callback.
 */
public interface ActionListener {
    void onResult(Object result);

    void onError(Throwable t);
}
