package org.gallarel.rustcomponents.sdk

typealias MediaSource = unnamed.MediaSource

typealias e6 = unnamed.MediaSource
