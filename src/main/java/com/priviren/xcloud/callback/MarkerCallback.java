/*
 * Empty interface with no methods, so implementing it adds only a type.
 */
package com.priviren.xcloud.callback;

public interface MarkerCallback {

}
