package com.example.restreminder;

/**
 * Posted when a clock is edited; MainActivity shows it again.
 */
public class UpdateEvent {
}
