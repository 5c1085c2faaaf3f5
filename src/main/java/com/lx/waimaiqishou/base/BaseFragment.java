package com.lx.waimaiqishou.base;

import androidx.fragment.app.Fragment;

/**
 * Common parent of the app's tab-host fragments; adds nothing to Fragment yet.
 */
public class BaseFragment extends Fragment {
}
