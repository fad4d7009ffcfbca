/*
 * Keeps the raw string in type and sets displayType to "Pick Up" or "Drop" when the lowercased
 * value equals pickupType or dropType. Any other value, or a null json, leaves displayType unset.
 */
package com.mibeza.transportlibrary.utils.gsondeserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import app.core.AppConstants
import com.mibeza.transportlibrary.models.TripType
import java.lang.reflect.Type

class GsonTripTypeDeserializer : JsonDeserializer<TripType> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TripType {
        val type = TripType()
        json?.asString?.let {
            type.type = it
            // Only the input is lowercased, so a constant spelled with capitals can never match.
            when(it.lowercase()) {
                AppConstants.instance.pickupType -> {
                    type.displayType = "Pick Up"
                }
                AppConstants.instance.dropType -> {
                    type.displayType = "Drop"
                }
            }
        }
        return type
    }
}
