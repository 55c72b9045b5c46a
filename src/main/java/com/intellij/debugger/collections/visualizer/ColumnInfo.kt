/*
 * Describes a grid column by its name and its type name.
 */
package com.intellij.debugger.collections.visualizer

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
data class ColumnInfo(val name: String, val typeName: String)
