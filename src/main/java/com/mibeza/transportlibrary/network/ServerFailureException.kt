package com.mibeza.transportlibrary.network

/**
 * Thrown by the repository callbacks for a reply with neither body nor error body (204); the
 * error handlers map it to noContentCode.
 */
class ServerFailureException : Exception()
