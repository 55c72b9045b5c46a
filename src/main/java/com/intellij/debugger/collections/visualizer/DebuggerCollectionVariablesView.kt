/*
 * Shows a "Variables" tab beside a table grid. The tab holds a debugger tree whose top-level
 * entries are the values of the grid's selected cells. Construction wraps a shared panel in runner
 * tabs and calls update, which clears the panel and installs a fresh tree rooted at a private
 * value container. When the tree asks for children, the container reads the grid selection on the
 * EDT, maps each selected cell to an absolute row and a column name, and fetches its value through
 * the model accessor. Children arrive later, in the given coroutine scope, so the panel is
 * repainted after they are added.
 */
package com.intellij.debugger.collections.visualizer

import com.intellij.database.datagrid.DataGrid
import com.intellij.database.datagrid.RemovableView
import com.intellij.database.run.ui.TableResultPanel
import com.intellij.execution.ui.layout.impl.JBRunnerTabs
import com.intellij.openapi.application.EDT
import com.intellij.ui.tabs.TabInfo
import com.intellij.util.ui.components.BorderLayoutPanel
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerBundle
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XValueChildrenList
import com.intellij.xdebugger.frame.XValueContainer
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.intellij.xdebugger.impl.ui.tree.XDebuggerTree
import com.intellij.xdebugger.impl.ui.tree.XDebuggerTreePanel
import com.intellij.xdebugger.impl.ui.tree.nodes.XValueContainerNode
import javax.swing.JComponent
import javax.swing.JPanel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A "variables" view to join with [grid]
 * */
class DebuggerCollectionVariablesView(
  private val grid: TableResultPanel,
  private val modelAccessor: CollectionModelAccessor,
  private val scope: CoroutineScope
) : RemovableView {
  private val panel: BorderLayoutPanel = BorderLayoutPanel()
  private val tabs: JBRunnerTabs

  override fun getViewComponent(): JComponent? = tabs

  /**
   * The panel property is initialized above this block, so it already exists when update() fills
   * it below.
   */
  init {
    tabs = JBRunnerTabs(grid.project, grid).apply {
      val tabInfo = TabInfo(panel).setText(XDebuggerBundle.message("debugger.session.tab.variables.title"))
      addTab(tabInfo)
    }
    update()
  }

  fun update() {
    buildDebuggerTree(panel)
  }

  private class MyValueContainer(
      val grid: DataGrid,
      val panel: JPanel,
      val tree: XDebuggerTree,
      val modelAccessor: CollectionModelAccessor,
      val scope: CoroutineScope
  ) : XValueContainer() {
    override fun computeChildren(node: XCompositeNode) {
      scope.launch(Dispatchers.EDT) {
        val children = XValueChildrenList()
        val hookUp = grid.dataHookup
        val selectedRows = grid.selectionModel.selectedRows.asList()
        val selectedColumns = grid.selectionModel.selectedColumns.asList()
        // With exactly one cell selected, the root's direct children expand on load, so the lone
        // value opens at once.
        if (selectedRows.size == 1 && selectedColumns.size == 1) {
          tree.expandNodesOnLoad { it.parent == node }
        }
        for (localRow in selectedRows) {
          for (selectedColumn in selectedColumns) {
            // Turns a page-relative row into an absolute one: with pageStart 101 and localRow 3,
            // globalRow is 103.
            val globalRow = hookUp.pageModel.pageStart - 1 + localRow.value
            val column = hookUp.dataModel.getColumn(selectedColumn)
            // Falls back to the column index as text when the data model has no column for it.
            val columnName = column?.name ?: selectedColumn.value.toString()
            val value = modelAccessor.getValue(globalRow, columnName)
            // Null values are skipped, so the tree can list fewer entries than there are selected
            // cells.
            if (value != null) {
              children.add("($columnName#$globalRow)", value)
            }
          }
        }
        // Passing true tells the node that no further children will follow.
        node.addChildren(children, true)
        panel.revalidate()
        panel.repaint()
      }
    }
  }

  override fun onRemoved() {}

  private fun buildDebuggerTree(panel: JPanel) {
    // Clearing first keeps repeated update() calls from stacking trees in the panel.
    panel.removeAll()
    val session = XDebuggerManager.getInstance(grid.project).currentSession as XDebugSessionImpl
    val debuggerTreePanel = createDebuggerTreePanel(session)
    val tree = debuggerTreePanel.tree
    val container = MyValueContainer(grid, panel, tree, modelAccessor, scope)
    tree.setRoot(object : XValueContainerNode<MyValueContainer>(tree, null, false, container) {
    }, false)
    panel.add(debuggerTreePanel.getMainPanel())
  }

  private fun createDebuggerTreePanel(session: XDebugSession): XDebuggerTreePanel {
    val editorsProvider = session.debugProcess.editorsProvider
    val position = session.currentPosition
    val valueMarkers = (session as XDebugSessionImpl).valueMarkers
    return XDebuggerTreePanel(session.project, editorsProvider, grid, position, "XDebugger.Inspect.Tree.Popup", valueMarkers)
  }
}
