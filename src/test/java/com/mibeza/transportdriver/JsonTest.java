package com.mibeza.transportdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.mibeza.transportlibrary.models.Trip;
import com.mibeza.transportlibrary.models.TripAddress;
import com.mibeza.transportlibrary.models.TripDate;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import transport.mobile.common.di.core.module.GsonProvider;
import transport.mobile.common.di.core.module.NetworkModule;

/** The app's Gson (NetworkModule's GsonProvider) reads trip dates, types and riders grouped into stops. */
public class JsonTest extends AppTestBase {

    private Gson gson() {
        return GsonProvider.create(new NetworkModule(app), this::store).get();
    }

    private static String rider(String name, String phone, String stop, String address) {
        return "{\"employeeId\":\"E-" + name + "\",\"contact\":{\"fullName\":\"" + name + "\",\"phone\":\"" + phone
                + "\",\"address\":\"" + address + "\"},\"location\":{" + (stop == null ? "" : "\"name\":\"" + stop + "\",")
                + "\"latitude\":12.9,\"longitude\":77.6},\"pickupTime\":\"2024-03-05T08:40:00.000Z\"}";
    }

    @Test
    public void tripDatesAndTypes() throws Exception {
        Gson gson = gson();
        Trip past = gson.fromJson("{\"tripId\":\"T1\",\"tripType\":\"pickup\",\"tripDate\":\"2024-03-05T09:30:00.000Z\"}", Trip.class);
        TripDate date = past.date();
        // the server's time is UTC; the device (Asia/Kolkata in the tests) shows it in its own zone
        assertEquals(Long.valueOf(java.time.Instant.parse("2024-03-05T09:30:00Z").toEpochMilli()), date.getTimestamp());
        assertEquals("05 Mar 2024", date.text());
        assertEquals("03:00 PM", date.getTime());
        assertEquals("05-03-2024 03:00 PM", date.getFormattedTime()); // another day: date and time
        assertEquals("Pick Up", past.tripType().getDisplayType());

        String todayAt = new SimpleDateFormat("yyyy-MM-dd'T'", Locale.ENGLISH).format(new Date()) + "18:05:00.000Z";
        Trip today = gson.fromJson("{\"tripType\":\"DROP\",\"tripDate\":\"" + todayAt + "\"}", Trip.class);
        assertEquals("11:35 PM", today.date().getFormattedTime()); // today: the time alone
        assertEquals("Drop", today.tripType().getDisplayType());
        assertEquals("DROP", today.tripType().getType());

        // epoch seconds: the same instant as a string would give, in milliseconds, with its texts
        Trip epoch = gson.fromJson("{\"tripType\":\"shuttle\",\"tripDate\":1700000000}", Trip.class);
        assertEquals(Long.valueOf(1700000000000L), epoch.date().getTimestamp());
        assertEquals("15-11-2023 03:43 AM", epoch.date().getFormattedTime());
        assertEquals("15 Nov 2023", epoch.date().text());
        assertEquals("03:43 AM", epoch.date().getTime());
        assertEquals("shuttle", epoch.tripType().getType());
        assertNull(epoch.tripType().getDisplayType());
    }

    @Test
    public void ridersAreGroupedIntoStops() {
        Gson gson = gson();
        // the server's shape: addresses of riders, regrouped by location name (phone when unnamed), in order
        Trip trip = gson.fromJson("{\"riders\":{\"addresses\":[{\"riders\":[" + rider("Asha", "911", "MG Road", "12 MG Road")
                + "," + rider("Vikram", "912", "Koramangala", "45 80 Feet Road") + "]},{\"riders\":["
                + rider("Meera", "913", "MG Road", "14 MG Road") + "," + rider("John", "914", null, "22 27th Main") + "]}]}}", Trip.class);
        List<TripAddress> stops = trip.addressWrapper().addresses();
        assertEquals(List.of("MG Road", "Koramangala", "914"), stops.stream().map(TripAddress::getName).collect(Collectors.toList()));
        assertEquals(List.of("Asha", "Meera"), stops.get(0).getRiders().stream().map(r -> r.getName()).collect(Collectors.toList()));
        assertEquals("12 MG Road", stops.get(0).getDescription());
        assertEquals("05 Mar 2024", stops.get(0).getRiders().get(0).getPickupTime().text());

        // a plain array of riders: grouped by rider, named "name, phone"; a rider without a location is left out
        Trip flat = gson.fromJson("{\"riders\":[{\"contact\":{\"fullName\":\"Ravi\",\"phone\":\"915\"}},"
                + rider("Asha", "911", "MG Road", "12 MG Road") + ","
                + rider("Asha", "911", "MG Road", "12 MG Road") + "," + rider("John", "914", "HSR", "22 27th Main") + "]}", Trip.class);
        List<TripAddress> flatStops = flat.addressWrapper().addresses();
        assertEquals(List.of("Asha, 911", "John, 914"), flatStops.stream().map(TripAddress::getName).collect(Collectors.toList()));
        assertEquals(2, flatStops.get(0).getRiders().size());
        assertEquals("22 27th Main", flatStops.get(1).getDescription());
    }
}
