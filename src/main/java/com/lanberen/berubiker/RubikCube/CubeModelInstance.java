/*
 * Wraps a libGDX ModelInstance of the given model and stores the index passed at construction in
 * mIndex.
 */
package com.lanberen.berubiker.RubikCube;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class CubeModelInstance extends ModelInstance
{
	protected int mIndex;	// 자신의 IDX	
    public CubeModelInstance(Model model, int index) 
    {
    	super(model);
        
        mIndex = index;
    }
}
