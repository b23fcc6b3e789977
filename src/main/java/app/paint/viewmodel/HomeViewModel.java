package app.paint.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * The main screen's ViewModel (HomeFragment takes it from the activity); it holds nothing yet.
 */
public class HomeViewModel extends ViewModel {
}
