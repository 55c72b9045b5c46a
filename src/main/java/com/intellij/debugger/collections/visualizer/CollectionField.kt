/*
 * Pairs a column with one cell's value rendered as text.
 */
package com.intellij.debugger.collections.visualizer

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
data class CollectionField(val column: ColumnInfo, val columnValue: String)
