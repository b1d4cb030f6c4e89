package com.baidu.homework.activity.live.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the title fragments.
 */
public abstract class LiveFragment extends Fragment {
}
