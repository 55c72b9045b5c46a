// Stand-in for the host IDE's debugger tree node of a value container.
package com.intellij.xdebugger.impl.ui.tree.nodes

import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XValueChildrenList
import com.intellij.xdebugger.frame.XValueContainer
import com.intellij.xdebugger.impl.ui.tree.XDebuggerTree
import javax.swing.tree.DefaultMutableTreeNode

open class XValueContainerNode<T : XValueContainer>(
  private val tree: XDebuggerTree,
  parent: XValueContainerNode<*>?,
  inlined: Boolean,
  val container: T,
) : DefaultMutableTreeNode(), XCompositeNode {
  override fun addChildren(children: XValueChildrenList, last: Boolean) {
    // Ignores last; children become unexpandable text leaves, unlike the IDE's value nodes.
    children.forEach { (name, value) -> add(DefaultMutableTreeNode("$name = $value")) }
    tree.nodesLoaded(this)
  }
}
