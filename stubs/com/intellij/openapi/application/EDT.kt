// Stand-in for the host IDE's EDT dispatcher: Swing's event dispatch thread.
package com.intellij.openapi.application

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing

val Dispatchers.EDT: CoroutineDispatcher get() = Swing
