package stubs.server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.server.Area;
import stubs.server.Call;
import stubs.server.StubServer;

/**
 * Vehicle tracking. Tables: vehicleRoutes (Imei, Points: [[lat, lng], ...]; "_Next" is the point the
 * vehicle is at now), gpsSetting (UserID, GroupID, APIKey of the tracking account).
 * Each position request moves the vehicle on to the next point of its route (back to the start
 * after the last), so the map's marker moves between refreshes.
 */
public class TransportMethods implements Area {

    @Override
    public void register(StubServer server) {
        server.method("GetVehicleLocation", this::vehicleLocation);
        server.method("getSelectedVehicleLocation", this::selectedVehicleLocation);
    }

    /** map_service: body imei; answers {GetVehicleLocationResult: {IsSuccess, SingleResult: {Latitude, Longitude}, Message}}. */
    private String vehicleLocation(Call call) {
        double[] point = advance(call, call.str("imei"));
        JsonObject result = new JsonObject();
        result.addProperty("IsSuccess", point != null);
        result.addProperty("Message", point != null ? "" : "No active trips at this time.");
        if (point != null) {
            JsonObject single = new JsonObject();
            single.addProperty("Latitude", point[0]);
            single.addProperty("Longitude", point[1]);
            result.add("SingleResult", single);
        }
        JsonObject response = new JsonObject();
        response.add("GetVehicleLocationResult", result);
        return response.toString();
    }

    /**
     * GET apiMobile/getSelectedVehicleLocation?vehicleId=&userId=&groupId=&apiKey= for an account of
     * the gps settings; answers {rowId, latitude, longitude}, rowId 0 when the account or vehicle is
     * unknown.
     */
    private String selectedVehicleLocation(Call call) {
        boolean account = !call.store.where("gpsSetting", row ->
                row.get("UserID").getAsString().equals(call.query("userId"))
                        && row.get("GroupID").getAsString().equals(call.query("groupId"))
                        && row.get("APIKey").getAsString().equals(String.valueOf(call.query("apiKey")))).isEmpty();
        double[] point = account ? advance(call, call.query("vehicleId")) : null;
        JsonObject response = new JsonObject();
        response.addProperty("rowId", point == null ? 0 : call.store.nextId("vehicleRequests", "rowId"));
        if (point != null) {
            JsonObject request = new JsonObject();
            request.addProperty("rowId", response.get("rowId").getAsInt());
            request.addProperty("vehicleId", call.query("vehicleId"));
            call.store.add("vehicleRequests", request);
            response.addProperty("latitude", point[0]);
            response.addProperty("longitude", point[1]);
        }
        return response.toString();
    }

    /** The vehicle's current point, moving it on by one; null for an unknown vehicle. */
    private double[] advance(Call call, String imei) {
        synchronized (call.store) {
            JsonObject route = call.store.find("vehicleRoutes", "Imei", imei);
            if (route == null) {
                return null;
            }
            JsonArray points = route.getAsJsonArray("Points");
            int next = route.has("_Next") ? route.get("_Next").getAsInt() : 0;
            route.addProperty("_Next", (next + 1) % points.size());
            JsonArray point = points.get(next).getAsJsonArray();
            return new double[]{point.get(0).getAsDouble(), point.get(1).getAsDouble()};
        }
    }
}
