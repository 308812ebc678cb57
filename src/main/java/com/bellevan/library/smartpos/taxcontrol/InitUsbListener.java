package com.bellevan.library.smartpos.taxcontrol;

/**
 * <pre>
 *     desc   : 初始化监听器
 * </pre>
 */
public interface InitUsbListener {
    /**
     * Reports completed USB initialisation; fail reports the other outcome.
     */
    void success();

    void fail();
}
