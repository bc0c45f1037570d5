// Stand-in for Fabric's Crashlytics kit, which no package registry serves: it reports nothing.
package com.crashlytics.android

class Crashlytics
