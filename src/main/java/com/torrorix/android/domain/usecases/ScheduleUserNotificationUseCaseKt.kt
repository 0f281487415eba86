package com.torrorix.android.domain.usecases
