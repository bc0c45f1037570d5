// Stand-in for the Fabric SDK, which no package registry serves: with() starts no kit, so no
// crash is reported.
package io.fabric.sdk.android

import android.content.Context

object Fabric {
    fun with(context: Context, vararg kits: Any): Fabric = this
}
