// Stand-in for the host IDE's tab description.
package com.intellij.ui.tabs

import javax.swing.JComponent

class TabInfo(val component: JComponent) {
  var title = ""

  fun setText(text: String) = apply { title = text }
}
