// Stand-in for the Tapjoy ad service's purchase and reward requests; no caller reads it.
package com.tapjoy;

public interface TJActionRequest {
}
