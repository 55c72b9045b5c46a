package com.intellij.debugger.collections.visualizer

import com.intellij.database.run.ui.TableResultPanel
import com.intellij.openapi.project.Project
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.Cursor
import javax.swing.JSplitPane
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.annotations.ApiStatus

/**
 * The component of both visualizers: the collection grid above the Variables tab of its selected cells,
 * with a wait cursor while a page loads.
 */
@ApiStatus.Internal
internal class DebuggerCollectionPanel(
  project: Project,
  modelAccessor: CollectionModelAccessor,
  scope: CoroutineScope,
) : BorderLayoutPanel(), DebuggerCollectionGridLoaderTracker {
  init {
    val hookUp = DebuggerCollectionHookUp(project, modelAccessor, scope, this)
    val grid = TableResultPanel(project, hookUp, DebuggerCollectionGridHelper())
    val variablesView = DebuggerCollectionVariablesView(grid, modelAccessor, scope)
    grid.addSelectionListener(variablesView::update)
    add(JSplitPane(JSplitPane.VERTICAL_SPLIT, grid, variablesView.getViewComponent()))
    hookUp.init()
  }

  override fun loadingStarted() {
    cursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)
  }

  override fun loadingFinished() {
    cursor = Cursor.getDefaultCursor()
  }
}
