/*
 * Follows the accelerometer to rotate an activity when the system auto-rotate setting is on, and
 * lets a button force a rotation. OrientationSensorListener turns each reading into a screen type
 * from 1 to 4, or 0 when undecided, and posts changes to mHandler. The handler requests a new
 * orientation only when the type is new and isPortrait says a switch is needed. toggleScreen flips
 * orientation by hand and parks the main listener until ToggleOrientationSensorListener sees the
 * device held to match that choice. start(activity) must come before any rotation, and stop
 * unregisters both listeners.
 */
package com.android.braterix.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

/**
 * 判断设备在XYZ不同象限的旋转角度
 */
public class ScreenRotateUtils {
    /**
     * Tracks the orientation last requested, not the physical pose; the handler, toggleScreen and
     * the toggle listener all decide from it.
     */
    private boolean isPortrait = true;
    private SensorManager sm;
    private OrientationSensorListener listener;
    private Sensor sensor;
    private Activity mActivity;
    /**
     * True until start runs and again after stop; prevents registering the main listener twice.
     */
    private boolean isStop = true;
    /**
     * Last screen type the handler accepted. Starting at 1 means a first type-1 reading is not
     * posted, because the listener sends only types that differ from it.
     */
    private int mScreenType = 1;

    /**
     * Second handle to the sensor service, used only for the toggle listener.
     */
    private SensorManager toggleSm;
    private ToggleOrientationSensorListener toggleListener;
    private Sensor toggleSensor;
    /** 旋转处理Handler */
    private Handler mHandler = new Handler() {
        // The no-argument Handler uses the looper of the thread that builds this object, so
        // construct it on the main thread. Messages are dropped while no live activity is set or
        // auto-rotate is off. mScreenType is then not updated, so the listener keeps posting the
        // same type.
        public void handleMessage(Message msg) {
            if (!canAutoRotate())
                return;
            switch (msg.what) {
                case 888:
                    int screenType = msg.arg1;
                    // A repeated type is ignored; only a change of type can rotate.
                    if (mScreenType == screenType) {
                        return;
                    }
                    mScreenType = screenType;
                    // A change within the same family, such as type 3 to type 1, only records the
                    // type: isPortrait already matches, so the orientation set earlier stays.
                    switch (screenType) {
                        case 1:
                            if (isPortrait) {
                                mActivity
                                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                isPortrait = false;
                            }
                            break;
                        case 2:
                            if (!isPortrait) {
                                mActivity
                                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                                isPortrait = true;
                            }
                            break;
                        case 3:
                            if (isPortrait) {
                                mActivity
                                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                isPortrait = false;
                            }
                            break;
                        case 4:
                            if (!isPortrait) {
                                mActivity
                                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                isPortrait = true;
                            }
                            break;

                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 构造器
     */
    public ScreenRotateUtils(Context context) {
        // Both sensor handles are fetched here, but nothing is registered until start.
        this.sm = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        this.sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(mHandler);

        this.toggleSm = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        this.toggleSensor = toggleSm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        toggleListener = new ToggleOrientationSensorListener();
    }

    /**
     * True only for a live, non-finishing activity whose system auto-rotate setting equals 1; a
     * missing setting counts as off.
     */
    private boolean canAutoRotate(){
        if (mActivity == null||mActivity.isFinishing())
            return false;
        try {
            int isAutorotationOn = android.provider.Settings.System.getInt(mActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            if (1 == isAutorotationOn)
                return true;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
        return false;
    }

    /**
     * 开始监听旋转
     */
    public void start(Activity activity) {
        // A second start without stop is ignored and keeps the first activity.
        if (isStop) {
            this.mActivity = activity;
            sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
            isStop = false;
        }
    }

    /**
     * 停止监听旋转
     */
    public void stop() {
        if (!isStop) {
            // Both listeners are unregistered, since after toggleScreen only the toggle one may be
            // active. Clearing mActivity makes canAutoRotate reject messages still queued.
            sm.unregisterListener(listener);
            toggleSm.unregisterListener(toggleListener);
            isStop = true;
            mActivity = null;
        }
    }


    /**
     * 点击旋转
     */
    public void toggleScreen() {
        // Does nothing before start() or after stop(). The main listener is swapped for toggleListener
        // so the sensor does not undo the manual choice right away.
        if (mActivity == null)
            return;
        sm.unregisterListener(listener);
        toggleSm.registerListener(toggleListener, toggleSensor,SensorManager.SENSOR_DELAY_UI);
        if (isPortrait) {
            isPortrait = false;
            // Unlike sensor rotation, the manual flip ignores the auto-rotate setting and picks
            // the normal, not reverse, orientation. mScreenType is left as it was.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            isPortrait = true;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 当前是否为竖屏状态
     */
    public boolean isPortrait() {
        return isPortrait;
    }

    /**
     * 判断设备在XYZ不同象限的旋转角度
     *
     */
    public class ToggleOrientationSensorListener implements SensorEventListener {
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;
        public static final int ORIENTATION_UNKNOWN = -1;

        public void onAccuracyChanged(Sensor arg0, int arg1) {
        }

        public void onSensorChanged(SensorEvent event) {
            // Readings are negated, so a device held upright in portrait, with a raw y of about
            // 9.8, gives Y of about -9.8.
            float X = -event.values[_DATA_X];
            float Y = -event.values[_DATA_Y];
            float Z = -event.values[_DATA_Z];
            // Only poses where the in-screen component is at least half the component through the
            // screen are judged; a nearly flat device is skipped.
            float magnitude = X * X + Y * Y;
            //判断角度
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                // Example: raw x 1 and y 9.8 give atan2(9.8, -1) of about 96 degrees, so
                // orientation 90 - 96 = -6, wrapped to 354, which is type 4.
                int orientation = 90 - (int) Math.round(angle);
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }

                //将不同角度变成不同的标志
                int screenType = ORIENTATION_UNKNOWN;
                // The bands are open intervals, so exactly 0, 45, 135, 225 or 315 degrees match
                // none and stay unknown.
                if (orientation > 45 && orientation < 135) {
                    //横屏
                    screenType = 1;
                } else if (orientation > 135 && orientation < 225) {
                    //反向竖屏
                    screenType = 2;
                } else if (orientation > 225 && orientation < 315) {
                    //反向横屏
                    screenType = 3;
                } else if ((orientation > 315 && orientation < 360)
                        || (orientation > 0 && orientation < 45)) {
                    //竖屏
                    screenType = 4;
                }

                // The main listener comes back only when the pose agrees with the manual choice:
                // types 1 or 3 while isPortrait is false, and types 2 or 4 while it is true. Until
                // then, turning the device does not rotate the screen.
                if (screenType == ORIENTATION_UNKNOWN){
                    return;
                }else if (screenType == 1){
                    if (!isPortrait) {
                        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
                        toggleSm.unregisterListener(toggleListener);
                    }
                }else if (screenType == 2){
                    if (isPortrait) {
                        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
                        toggleSm.unregisterListener(toggleListener);
                    }
                }else if (screenType == 3){
                    if (!isPortrait) {
                        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
                        toggleSm.unregisterListener(toggleListener);
                    }
                }else if (screenType == 4){
                    if (isPortrait) {
                        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
                        toggleSm.unregisterListener(toggleListener);
                    }
                }

            }
        }
    }

    /**
     * 判断设备在XYZ不同象限的旋转角度
     *
     */
    public class OrientationSensorListener implements SensorEventListener {
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;
        public static final int ORIENTATION_UNKNOWN = -1;
        /**
         * Receives mHandler from the constructor; each message carries the type in arg1 under what
         * code 888.
         */
        private Handler rotateHandler;

        public OrientationSensorListener(Handler handler) {
            rotateHandler = handler;
        }

        public void onAccuracyChanged(Sensor arg0, int arg1) {
        }

        public void onSensorChanged(SensorEvent event) {
            float X = -event.values[_DATA_X];
            float Y = -event.values[_DATA_Y];
            float Z = -event.values[_DATA_Z];
            float magnitude = X * X + Y * Y;
            // Stays -1 when the device is too flat, which falls through to type 0.
            int orientation = ORIENTATION_UNKNOWN;
            //判断角度
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                orientation = 90 - (int) Math.round(angle);
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }

            //将不同角度变成不同的标志，无法判断时为0
            int screenType = 0;
            // Same mapping as toggleListener, but a flat device or a boundary angle gives type 0
            // instead of returning early.
            if (orientation > 45 && orientation < 135) {
                //横屏
                screenType = 1;
            } else if (orientation > 135 && orientation < 225) {
                //反向竖屏
                screenType = 2;
            } else if (orientation > 225 && orientation < 315) {
                //反向横屏
                screenType = 3;
            } else if ((orientation > 315 && orientation < 360)
                    || (orientation > 0 && orientation < 45)) {
                //竖屏
                screenType = 4;
            }

            //显示处理
            if ((rotateHandler != null) && mScreenType != screenType) {
                // Posting 0 lets the handler record it when rotation is allowed. Lifting the
                // device after it lay flat then re-posts its type even if it matches the one
                // before.
                rotateHandler.obtainMessage(888, screenType, 0)
                        .sendToTarget();
            }
        }
    }
}
