package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's GeocodeResult: the answer to an address-to-point search,
 * which the app never asks for; it only names the type in OnGeocodeSearchListener.
 */
public class GeocodeResult {
}
