// Stand-in for the host IDE's evaluation context: the suspended thread of a debug process.
package com.intellij.debugger.engine.evaluation

import com.intellij.debugger.engine.DebugProcessImpl
import com.intellij.debugger.ui.tree.ValueDescriptor
import com.sun.jdi.ThreadReference

class EvaluationContextImpl(val debugProcess: DebugProcessImpl, val thread: ThreadReference) {
  /** The descriptor of the local variable [name] in the top frame. */
  fun variable(name: String) = thread.frame(0).let { frame ->
    ValueDescriptor(frame.getValue(frame.visibleVariableByName(name) ?: error("no variable $name here")))
  }
}
