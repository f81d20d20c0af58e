// Stand-in for HMS Core's ApiException: a failed HMS call.
package com.huawei.hms.common;

/**
 * No status code here, unlike HMS's ApiException.
 */
public class ApiException extends Exception {
}
