/*
 * Builds a TripAddressWrapper whose addresses group riders by stop. A JSON array is read as riders
 * grouped by contact; a JSON object is read as a wrapper whose riders are flattened and regrouped.
 * Any other value returns a wrapper with addresses unset. Parsing goes through the held gson, not
 * the context.
 */
package com.mibeza.transportlibrary.utils.gsondeserializers

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.mibeza.transportlibrary.models.Trip.TripAddressWrapper
import com.mibeza.transportlibrary.models.TripAddress
import com.mibeza.transportlibrary.models.Rider
import java.lang.reflect.Type
import javax.inject.Inject

class TripAddressDeserializer @Inject constructor(private val gson: Gson) : JsonDeserializer<TripAddressWrapper> {
    /**
     * The no-arg constructor falls back to a new default Gson.
     */
    constructor() : this(Gson())

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TripAddressWrapper {
        val wrapper = TripAddressWrapper()

        val addresses = arrayListOf<TripAddress>()
        val riders = arrayListOf<Rider>()

        if (json?.isJsonArray == true) {
            json.asJsonArray?.forEach {
                val rider = gson.fromJson(it.asJsonObject, Rider::class.java)
                // A rider without a location has no stop, and is left out.
                if (rider.location != null) riders.add(rider)
            }
            // When no rider has a location, the wrapper comes back with addresses unset rather
            // than empty.
            if (riders.isEmpty()) return wrapper
            // A rider whose location has a name is keyed by the contact's full name, and any other
            // rider by phone. contact!! throws if a rider has no contact.
            val groups = riders.groupBy {
                if (it.location!!.name != null) it.contact!!.fullName else it.contact!!.phone
            }
            groups.forEach { (key, riders) ->
                val address = TripAddress()
                // Named groups show the key plus the first rider's phone, e.g. key A and phone 5
                // give "A, 5".
                address.name = if (riders.isNotEmpty() && riders[0] != null && riders[0].location != null
                    && riders[0].location?.name != null) {
                    "$key, ${riders[0].contact?.phone}"
                } else {
                    // A null key, such as a missing full name, becomes an empty name.
                    key ?: ""
                }
                address.description = riders[0].contact?.address

                address.riders = riders as ArrayList<Rider>
                addresses.add(address)
            }
        } else if (json?.isJsonObject == true) {
            // This local wrapper only supplies riders; the wrapper returned below receives just
            // the regrouped addresses, not its other fields.
            val wrapper = gson.fromJson(json.asJsonObject, object : TypeToken<TripAddressWrapper>() {}.type) as TripAddressWrapper
            wrapper.addresses?.forEach {
                it.riders?.let { tripRiders -> riders.addAll(tripRiders) }
            }
            try {
                // A linked map keeps groups in the order their first rider appears.
                var groups = linkedMapOf<String?, ArrayList<Rider>>()
                riders.filter { it.location != null }.forEach {
                    // This branch keys by location name, falling back to phone, unlike the array
                    // branch's full-name key.
                    groups.getOrPut(it.location!!.name ?: it.contact!!.phone) {
                        arrayListOf()
                    } += it
                }

                groups.forEach { (key, riders) ->
                    val address = TripAddress()
                    address.name = key ?: ""
                    address.description = riders[0].contact?.address

                    address.riders = riders
                    addresses.add(address)
                }

            } catch (e: Exception) {
                // the addresses built before the failure are kept
            }
        } else return wrapper

        // Both the array and object branches end here with the addresses they built.
        wrapper.addresses = addresses
        return wrapper
    }
}
