package com.example.restreminder;

/**
 * 闹钟修改后发出，MainActivity 收到后刷新显示
 */
public class UpdateEvent {
}
