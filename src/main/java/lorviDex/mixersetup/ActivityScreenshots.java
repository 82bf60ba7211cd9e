/*
 * Captures one screenshot per activity page. start connects to console id 0 using its first
 * firmware section. Once the connection is up, capture reflects over the session's id constants,
 * opens each activity page whose id is 6 or more, saves it as activity-<id>, and reports an empty
 * manifest.
 */
package lorviDex.mixersetup;

import lorviDex.activity.ActivityIds;
import lorviDex.app.Context;
import lorviDex.page.PageContext;
import lorviDex.settings.ProfileInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Screenshots every activity whose id comes from an "ID_" constant, one file per activity, with an empty
 * manifest.
 */
public final class ActivityScreenshots extends ScreenshotTask {
	protected ActivityScreenshots(ProfileInfo settings, PageContext context) {
		super(settings, context);
	}

	@Override
	public final void start(ResultCallback resultCallback, ErrorCallback errorCallback) {
		super.start(resultCallback, errorCallback);
		// A null model makes openScreen use the firmware for the mixer's first section.
		openScreen(0, null);
		context.openPage(context.getPage(1));
	}

	@Override
	protected final void capture() {
		List<Integer> activityIds;
		ActivityIds ids = session.info.ids;
		try {
			// collect the public static "ID_" constants with non-negative values
			Class<?> idsClass = ids.getClass();
			Class<?> excluded = null;
			activityIds = new ArrayList<>();
			// getFields returns public fields, including inherited ones, and the static and ID_
			// name checks narrow them to the id constants.
			for (Field field : idsClass.getFields()) {
				Integer value;
				if (Modifier.isStatic(field.getModifiers()) && Modifier.isPublic(field.getModifiers())
				    && field.getName().startsWith("ID_") && field.getDeclaringClass() != excluded
				    && (value = (Integer) field.get(null)) >= 0) {
					activityIds.add(value);
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			// A reflection failure prints the trace and ends the capture before any page is
			// opened.
			return;
		}
		Context mixContext = context.app.screen.getWindow();
		for (final int activityId : activityIds) {
			if (activityId < 6) {
				continue;
			}
			mixContext.addPage(mixContext.createPage(activityId));
			takeScreenshot("activity-" + activityId, "", null);
		}
		resultCallback.onSuccess(new ScreenshotManifest());
	}
}
