/*
 * Plain holder of a protocol with a dedicated host name and IP.
 */
package com.lorrovia.core.models

class DedicatedDNS {

    var protocol: Protocol? = null
    var dedicatedHostName: String = ""
    var dedicatedHostIP: String = ""
}
