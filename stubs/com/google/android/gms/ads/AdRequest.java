package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Google Mobile Ads SDK's ad request: the network extras asked for; no test device matters here. */
public class AdRequest {

	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	private final Map<Class<?>, Bundle> m_networkExtras;

	private AdRequest(Builder builder) {
		m_networkExtras = builder.m_networkExtras;
	}

	public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
		return m_networkExtras.get(adapterClass);
	}

	public static class Builder {
		private final Map<Class<?>, Bundle> m_networkExtras = new HashMap<>();

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
			m_networkExtras.put(adapterClass, extras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
