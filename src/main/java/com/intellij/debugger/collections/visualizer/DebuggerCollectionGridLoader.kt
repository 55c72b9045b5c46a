/*
 * Each load starts on the EDT and reads size, columns and one slice from the accessor on
 * Dispatchers.Default. It then stores the total and the 1-based page start and passes the rows to
 * the updater. The tracker hears the start, and through finally the end.
 */
package com.intellij.debugger.collections.visualizer

import com.intellij.database.datagrid.GridColumn
import com.intellij.database.datagrid.GridDataHookUp
import com.intellij.database.datagrid.GridLoader
import com.intellij.database.datagrid.GridRow
import com.intellij.database.datagrid.MultiPageModel
import com.intellij.database.run.ui.grid.GridStorageAndModelUpdater
import com.intellij.openapi.application.EDT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus

/**
 * Loads one page at a time through the accessor: the page starts at a 0-based index and holds at most
 * pageSize rows, never reaching past the collection's size.
 */
@ApiStatus.Internal
internal class DebuggerCollectionGridLoader(
  hookUp: GridDataHookUp<GridRow, GridColumn>,
  private val pageModel: MultiPageModel<GridRow, GridColumn>,
  private val updater: GridStorageAndModelUpdater,
  private val modelAccessor: CollectionModelAccessor,
  private val scope: CoroutineScope,
  private val loadingTracker: DebuggerCollectionGridLoaderTracker,
) : GridLoader {

  fun init() = load(0)

  override fun loadNextPage() {
    // pageStart is 1-based: with 250 rows and page size 100, start 1 gives 100, 101 gives 200, and
    // 201 gives 300, so nothing loads.
    val next = pageModel.pageStart - 1 + pageModel.pageSize
    if (next < pageModel.totalRowCount) load(next)
  }

  /**
   * From pageStart 201 with size 100 this loads from 100; near the top it is clamped to 0.
   */
  override fun loadPreviousPage() = load(maxOf(0, pageModel.pageStart - 1 - pageModel.pageSize))

  /**
   * Reloads from the same first row with the current size, so a new page size applies in place.
   */
  override fun reloadCurrentPage() = load(pageModel.pageStart - 1)

  private fun load(start: Int) {
    scope.launch(Dispatchers.EDT) {
      loadingTracker.loadingStarted()
      try {
        val pageSize = pageModel.pageSize
        // Accessor calls go to the debuggee, so they run off the EDT.
        val (size, columns, rows) = withContext(Dispatchers.Default) {
          val size = modelAccessor.size() ?: 0
          // Size 250 from 200 with page size 100 gives 50 rows; a start past the end gives 0.
          val amount = minOf(pageSize.toLong(), size - start).toInt().coerceAtLeast(0)
          Triple(size,
                 modelAccessor.columns().orEmpty().map { GridColumn(it.name, it.typeName) },
                 modelAccessor.subCollection(start, amount)?.toList().orEmpty().map { element -> GridRow(element.fields.map { it.columnValue }) })
        }
        pageModel.totalRowCount = size
        pageModel.pageStart = start + 1
        updater.setColumnsAndRows(columns, rows)
      }
      finally {
        loadingTracker.loadingFinished()
      }
    }
  }
}
