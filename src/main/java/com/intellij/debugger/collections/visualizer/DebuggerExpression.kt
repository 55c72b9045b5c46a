/*
 * Pairs a JVM method name with its descriptor for calls into the debuggee.
 */
package com.intellij.debugger.collections.visualizer

data class DebuggerExpression(val methodName: String, val signature: String)
