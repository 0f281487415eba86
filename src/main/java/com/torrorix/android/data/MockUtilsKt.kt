package com.torrorix.android.data
