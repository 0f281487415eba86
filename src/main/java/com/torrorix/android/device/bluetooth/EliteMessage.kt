/*
 * Wraps the payload of one Elite message, keeping the Request and, for incoming bytes, the
 * Response parsed from them.
 */
package com.torrorix.android.device.bluetooth

class EliteMessage {

    var request: Request? = null
    var response: Response? = null
    var data: ByteArray = byteArrayOf()

    constructor(request: Request) {
        this.request = request
        this.data = request.data
    }

    constructor(response: Response) {
        this.request = response.request
        this.response = response
        this.data = response.data
    }

    /**
     * Raw bytes are read as a response first; if that yields no request, they are parsed again as
     * a request.
     */
    constructor(rawData: ByteArray) {
        this.data = rawData
        this.response = Response(rawData)
        this.request = this.response!!.request

        if (this.request == null) {
            this.request = Request(rawData)
        }
    }
}
