/*
 * Serializable form of a room delegation record: it is loaded by the delegate list request, shown
 * by the view and posted back by addRoomDelegate. The custom setters only store the value.
 */
package com.oblabex.broker.room.entrustment.data.model

import java.io.Serializable

class DeleInfo : Serializable {
    var brokerId: Int = -1
        set(brokerId) {
            field = brokerId
        }
    var brokerRoomId: Int = 0
        set(brokerRoomId) {
            field = brokerRoomId
        }
    var houseCardPicsStr: String? = null
        set(houseCardPicsStr) {
            field = houseCardPicsStr
        }
    var idCardOppositePic: String? = null
        set(idCardOppositePic) {
            field = idCardOppositePic
        }
    var idCardPositivePic: String? = null
        set(idCardPositivePic) {
            field = idCardPositivePic
        }
    var phone: String? = null
        set(phone) {
            field = phone
        }
    var protocolPicsStr: String? = null
        set(protocolPicsStr) {
            field = protocolPicsStr
        }
    var type : Int? = 0
    /**
     * -1 marks an unset time, and addRoomDelegate omits the field in that case.
     */
    var delegateTime : Long = -1L
}
