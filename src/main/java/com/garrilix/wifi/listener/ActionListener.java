/*
 * Callback for a single action that takes and returns nothing.
 */
package com.garrilix.wifi.listener;

/**
 * 用于执行无返回值的动作
 */
public interface ActionListener {
   void onAction();
}
