/*
 * Base for the training creators: subclasses fill mTrainingList in their constructors,
 * getTrainingList returns that same list, and the LinkedHashMap keeps its keys in insertion order.
 */
package com.lanberen.berubiker.RubikTraining;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RubikTrainingCreator {

	public List<RubikTrainingSet> mTrainingList = new ArrayList<>();
	public String mOperator;
	public String mFaceColor;
	public String mTrainingName;
	
	public List<RubikTrainingSet> getTrainingList() {
		return mTrainingList;
	}

	Map<String, List<RubikTrainingSet>> mTrainingListGroup = new LinkedHashMap<>();
}
