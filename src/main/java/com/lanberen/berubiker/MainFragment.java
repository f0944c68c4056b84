/*
 * Shows the main menu and turns a tap on one of seven containers into navigation inside
 * MainActivity. onCreateView registers this fragment as the click listener of each container.
 * onClick maps the tapped id either to a new fragment plus a mode number, or to a mode alone.
 * Fragment entries call showMenuLayout and then replace the content frame in a back-stack
 * transaction tagged with the mode. Mode-only entries (training, games, practice) are passed to
 * showFragmentLayout for the activity to handle. exit() is empty because the libGDX fragment
 * callback interface requires it.
 */
package com.lanberen.berubiker;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.lanberen.berubiker.Beginner.BeginnerFragment;
import com.lanberen.berubiker.Beginner.BeginnerIntroFragment;
import com.lanberen.berubiker.Fridrich.FridrichFragment;
import com.lanberen.berubiker.RubikCube.Rubik;

/*
 * The menu allows to select the right fragments for running the cube libgdx display.
 * All fragments for the beginner and Fridrich are added to the menu.
 */
public class MainFragment extends Fragment implements View.OnClickListener, AndroidFragmentApplication.Callbacks {
    /**
     * Required by AndroidFragmentApplication.Callbacks, nothing to do
     */
    @Override
    public void exit() {
    }

    /**
     * Precondition: the hosting activity must be a MainActivity, otherwise the cast throws
     * ClassCastException.
     */
    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * Standard android lifecycle method
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.main_fragment, container, false);

        // The layout must contain all seven ids; a missing one yields null and the
        // setOnClickListener call throws.
        ConstraintLayout introContainer = rootView.findViewById(R.id.intro_container);
        introContainer.setOnClickListener(this);

        ConstraintLayout notationContainer = rootView.findViewById(R.id.notation_container);
        notationContainer.setOnClickListener(this);

        ConstraintLayout beginnerContainer = rootView.findViewById(R.id.beginner_container);
        beginnerContainer.setOnClickListener(this);

        ConstraintLayout fridrichContainer = rootView.findViewById(R.id.fridrich_container);
        fridrichContainer.setOnClickListener(this);

        ConstraintLayout trainingContainer = rootView.findViewById(R.id.training_container);
        trainingContainer.setOnClickListener(this);

        ConstraintLayout gamesContainer = rootView.findViewById(R.id.games_container);
        gamesContainer.setOnClickListener(this);

        ConstraintLayout practiceContainer = rootView.findViewById(R.id.practice_container);
        practiceContainer.setOnClickListener(this);

        return rootView;
    }

    /**
     * called when clicking on any object of the view. Action depending on id
     * <p>
     * Load fragments and associate them to the BeRubiker activity
     */
    @Override
    public void onClick(View clickView) {
        // fragment null and mode -1 together mean an unlisted id leads to no action, since neither
        // branch at the end is taken.
        Fragment fragment = null;
        String tag = "";
        Bundle args = new Bundle();
        int mode = -1;

        switch (clickView.getId()) {
            case R.id.intro_container:
                fragment = new BeginnerIntroFragment();
                mode = Rubik.BERUBIKER_BEGINNER_INTRO;
                // The tag is the decimal mode number, passed with the fragment to the replace
                // transaction.
                tag = String.valueOf(mode);
                break;

            case R.id.notation_container:
                fragment = new BeginnerFragment();
                mode = Rubik.BERUBIKER_BEGINNER;
                tag = String.valueOf(mode);
                // The notation and beginner entries use the same fragment class and mode; only
                // this entry passes arguments, DisableClick false and FragmentNr 0.
                args.putBoolean("DisableClick", false);
                args.putInt("FragmentNr", 0);
                fragment.setArguments(args);
                break;

            case R.id.beginner_container:
                fragment = new BeginnerFragment();
                mode = Rubik.BERUBIKER_BEGINNER;
                tag = String.valueOf(mode);
                Toast.makeText(getActivity(), R.string.load_beginner, Toast.LENGTH_SHORT).show();
                break;

            case R.id.fridrich_container:
                fragment = new FridrichFragment();
                mode = Rubik.BERUBIKER_FRIDRICH;
                tag = String.valueOf(mode);
                Toast.makeText(getActivity(), R.string.load_fridrich, Toast.LENGTH_SHORT).show();
                break;

            case R.id.training_container:
                // Leaving fragment null sends these three entries to the showFragmentLayout branch
                // instead of a transaction.
                fragment = null;
                mode = Rubik.BERUBIKER_MODE_TRAINING;
                break;

            case R.id.games_container:
                fragment = null;
                mode = Rubik.BERUBIKER_MODE_GAMES;
                break;

            case R.id.practice_container:
                fragment = null;
                mode = Rubik.BERUBIKER_MODE_PRACTICE;
                break;

        }
        if (fragment != null) {
            // The activity layout is switched before the transaction, so the menu state is updated
            // even though the fragment swap happens later.
            getMainActivity().showMenuLayout(mode, true);

            /*
             * Set fragment transaction
             */
            FragmentManager fm = getActivity().getSupportFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();
            // replace removes whatever fragment currently sits in content_frame.
            // addToBackStack(null) lets the Back key undo the swap and return to this menu.
            ft.replace(R.id.content_frame, fragment, tag);
            ft.addToBackStack(null);
            // commit() only schedules the transaction; it runs asynchronously on the main thread.
            ft.commit();
        }
        else if (mode != -1) {
            getMainActivity().showFragmentLayout(mode, true);
        }
    }
}
