// Stand-in for the host IDE's debugger value tree API.
package com.intellij.xdebugger.frame

interface XCompositeNode {
  fun addChildren(children: XValueChildrenList, last: Boolean)
}

class XValueChildrenList : ArrayList<Pair<String, XValue>>() {
  fun add(name: String, value: XValue) = add(name to value)
}

abstract class XValueContainer {
  open fun computeChildren(node: XCompositeNode) = node.addChildren(XValueChildrenList(), true)
}

/** Shown in the tree as its toString(). */
abstract class XValue : XValueContainer()
