package com.mibeza.transportlibrary.network

/**
 * The login presenter's name for the driver repository.
 */
typealias DriverNetworkApi = DriverRepository
