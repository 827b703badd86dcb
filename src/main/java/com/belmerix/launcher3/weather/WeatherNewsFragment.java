package com.belmerix.launcher3.weather;

import androidx.fragment.app.Fragment;

/**
 * Weather news page; only the dependency-injection component names it.
 */
public class WeatherNewsFragment extends Fragment {
}
