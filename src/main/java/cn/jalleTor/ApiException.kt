/*
 * Unchecked exception carrying a reply's txninfo and signcode, with no message or cause.
 */
package cn.jalleTor

class ApiException(val txninfo: String, val signcode: String) : RuntimeException()
