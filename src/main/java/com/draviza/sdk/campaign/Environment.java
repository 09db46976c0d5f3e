/*
 * Only these two names are modes; any other value is outside the enum.
 */
package com.draviza.sdk.campaign;

/**
 * The ad session reply's "mode".
 */
public enum Environment {
    Testing,
    Production
}
