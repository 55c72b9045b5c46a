// Stand-in for the host IDE's debugger tree: a JTree whose nodes show "name = value".
package com.intellij.xdebugger.impl.ui.tree

import com.intellij.openapi.project.Project
import com.intellij.xdebugger.impl.ui.tree.nodes.XValueContainerNode
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreeNode
import javax.swing.tree.TreePath

class XDebuggerTree : JTree(DefaultMutableTreeNode()) {
  private val expandConditions = mutableListOf<(TreeNode) -> Boolean>()

  init {
    visibleRowCount = 6
  }

  fun setRoot(root: XValueContainerNode<*>, rootVisible: Boolean) {
    model = DefaultTreeModel(root)
    isRootVisible = rootVisible
    root.container.computeChildren(root)
  }

  fun expandNodesOnLoad(condition: (TreeNode) -> Boolean) {
    expandConditions += condition
  }

  fun nodesLoaded(parent: DefaultMutableTreeNode) {
    (model as DefaultTreeModel).reload(parent)
    expandPath(TreePath(parent.path))
    parent.children().toList().filter { child -> expandConditions.any { it(child) } }
      .forEach { expandPath(TreePath((it as DefaultMutableTreeNode).path)) }
  }
}

/**
 * All constructor arguments are ignored, whereas the IDE's panel passes them to the tree it
 * creates.
 */
class XDebuggerTreePanel(project: Project, editorsProvider: Any?, parentDisposable: Any, position: Any?, popupId: String, markers: Any?) {
  val tree = XDebuggerTree()
  private val mainPanel = JScrollPane(tree)

  fun getMainPanel(): JComponent = mainPanel
}
