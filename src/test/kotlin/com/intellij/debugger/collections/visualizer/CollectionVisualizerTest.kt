/*
 * Each test opens a view for one of show()'s parameters through the single visualizer that accepts
 * it. It drives the grid on the EDT and reads back cells, column names, Variables tab nodes and
 * recorded usage events. edt joins the coroutines that the action started on the shared scope, so
 * each assertion sees a finished page load.
 */
package com.intellij.debugger.collections.visualizer

import com.intellij.database.run.ui.TableResultPanel
import com.intellij.debugger.engine.DebugProcessImpl
import com.intellij.debugger.ui.tree.ValueDescriptor
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Plugin
import com.intellij.internal.statistic.eventLog.events.EventLog
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.impl.ui.tree.XDebuggerTree
import java.awt.Component
import java.awt.Container
import javax.swing.JComboBox
import javax.swing.JLabel
import javax.swing.tree.TreeNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance

/** Runs the visualizers registered in plugin.xml against the Sample debuggee, stopped under JDI in show(). */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class CollectionVisualizerTest {
  private val project = Project("test")
  /**
   * Built with the instance, so under PER_CLASS one debuggee serves all tests, stopped in show()
   * with its parameters as locals.
   */
  private val context = DebugProcessImpl.launch(project, "target/classes", "Sample", "show")
  private val scope = CoroutineScope(SupervisorJob())
  /**
   * viewsAreNotOfferedForEmptyOrOtherValues destructures this list, taking the list view first and
   * the array view second.
   */
  private val visualizers = Plugin.extensions(CollectionVisualizer::class.java)

  @AfterAll
  fun exit() = context.debugProcess.virtualMachineProxy.virtualMachine.exit(0)

  /** Runs [action] on the EDT, then waits for what it started on the scope. */
  private suspend fun <T> edt(action: () -> T) = withContext(Dispatchers.EDT) { action() }.also { scope.coroutineContext.job.children.toList().joinAll() }

  /**
   * Searches the component tree breadth-first, starting with the receiver itself. ifEmpty(null)
   * ends the sequence after the deepest level, and first() throws when no component of type T
   * exists.
   */
  private inline fun <reified T> Component.find(): T =
    generateSequence(listOf(this)) { level -> level.flatMap { (it as? Container)?.components?.asList().orEmpty() }.ifEmpty { null } }
      .flatten().filterIsInstance<T>().first()

  private suspend fun open(variable: String): Component {
    val descriptor = context.variable(variable)
    // single() fails unless exactly one visualizer accepts the variable.
    return edt { visualizers.single { it.applicableFor(context, descriptor) }.createComponent(project, descriptor, context, scope) }
  }

  /**
   * Cells come in view order, so after sorting, row 0 is the first sorted row.
   */
  private fun TableResultPanel.page() = (0 until table.rowCount).map { row -> (0 until table.columnCount).map { table.getValueAt(row, it) } }

  private fun Component.variables() = (find<XDebuggerTree>().model.root as TreeNode).children().toList().map { "$it" }

  private fun TableResultPanel.columns() = (0 until table.columnCount).map(table::getColumnName)

  @Test
  fun listViewShowsOneColumnPerField() = runBlocking {
    val grid = open("items").find<TableResultPanel>()
    assertEquals(listOf("id", "name"), grid.columns())
    // The first page holds 100 of the 250 items, and name cells show the string with its quotes.
    assertEquals((0 until 100).map { listOf("$it", "\"item $it\"") }, grid.page())
  }

  @Test
  fun arrayViewShowsValueColumn() = runBlocking {
    val grid = open("numbers").find<TableResultPanel>()
    assertEquals(listOf("value"), grid.columns())
    assertEquals((0 until 100).map { listOf("${it * it}") }, grid.page())
  }

  @Test
  fun pagingStopsAtTheSizeAndFollowsThePageSize() = runBlocking {
    val component = open("items")
    val grid = component.find<TableResultPanel>()
    val loader = grid.dataHookup.loader
    edt { loader.loadNextPage() }
    assertEquals((100 until 200).map { "$it" }, grid.page().map { it[0] })
    edt { loader.loadNextPage() }
    // The third loadNextPage would start at 300, past 250, so it loads nothing and pageStart stays
    // 201.
    edt { loader.loadNextPage() }
    assertEquals(201, grid.dataHookup.pageModel.pageStart)
    assertEquals((200 until 250).map { "$it" }, grid.page().map { it[0] })
    edt { loader.loadPreviousPage() }
    // After going back to the page from 100, page size 50 reloads from that row, giving 100 to
    // 149.
    edt { component.find<JComboBox<*>>().selectedItem = 50 }
    assertEquals((100 until 150).map { "$it" }, grid.page().map { it[0] })
  }

  @Test
  fun viewsAreNotOfferedForEmptyOrOtherValues() {
    val (list, array) = visualizers
    for (variable in listOf("empty", "numbers", "none", "text")) {
      assertEquals(false, list.applicableFor(context, context.variable(variable)), variable)
    }
    for (variable in listOf("none", "items", "text")) {
      assertEquals(false, array.applicableFor(context, context.variable(variable)), variable)
    }
    assertEquals(false, list.applicableFor(context, ValueDescriptor(null)))
  }

  @Test
  fun variablesTabShowsTheSelectedCellsOfThePage() = runBlocking {
    val component = open("items")
    val grid = component.find<TableResultPanel>()
    edt { grid.dataHookup.loader.loadNextPage() }
    // On the page from 100, row 2 and column 1 is the name of element 102.
    edt { grid.table.changeSelection(2, 1, false, false) }
    assertEquals(listOf("(name#102) = \"item 102\""), component.variables())
    // Extending to row 3, column 0 selects the 2-by-2 block, listed row by row.
    edt { grid.table.changeSelection(3, 0, false, true) }
    assertEquals(listOf("(id#102) = 102", "(name#102) = \"item 102\"", "(id#103) = 103", "(name#103) = \"item 103\""), component.variables())
  }

  @Test
  fun sortingAndPageSizeAreLoggedAndHeadersShowNoHelperIcon() = runBlocking {
    val component = open("items")
    val grid = component.find<TableResultPanel>()
    // EventLog is one global list shared with earlier tests, so it is emptied before counting.
    EventLog.recorded.clear()
    // Two toggles make the id column descending. The ids sort as text, so "99" comes first and
    // view row 0 maps to element 99.
    edt { repeat(2) { grid.table.rowSorter.toggleSortOrder(0) } }
    edt { grid.table.changeSelection(0, 0, false, false) }
    assertEquals(listOf("(id#99) = 99"), component.variables())
    edt { component.find<JComboBox<*>>().selectedItem = 50 }
    assertEquals(listOf("sort.column" to emptyMap(), "sort.column" to emptyMap(), "change.page.size" to mapOf("size" to 50)),
                 EventLog.recorded.map { it.eventId to it.data })
    assertEquals(50, grid.table.rowCount)
    // Row -1 asks for a header cell, where the test expects no icon and no tooltip.
    val header = grid.table.tableHeader.run { defaultRenderer.getTableCellRendererComponent(table, "id", false, false, -1, 0) as JLabel }
    assertEquals(null to null, header.icon to header.toolTipText)
  }
}
