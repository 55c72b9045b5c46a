/*
 * The asynchronous source a collection grid queries for its row count, column layout, ranges of
 * rows and single-cell debugger values.
 */
package com.intellij.debugger.collections.visualizer

import com.intellij.xdebugger.frame.XValue
import kotlinx.coroutines.flow.Flow
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
interface CollectionModelAccessor {
  suspend fun size(): Long?

  suspend fun columns(): List<ColumnInfo>?

  suspend fun subCollection(startIndex: Int, amount: Int): Flow<CollectionElement>?

  suspend fun getValue(row: Int, columnName: String): XValue?
}
