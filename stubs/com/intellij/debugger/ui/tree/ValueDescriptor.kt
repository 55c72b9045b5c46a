// Stand-in for the host IDE's debugger value descriptor.
package com.intellij.debugger.ui.tree

import com.sun.jdi.ArrayReference
import com.sun.jdi.Value

class ValueDescriptor(val value: Value?) {
  val type get() = value?.type()
  val isArray get() = value is ArrayReference
}
