package app.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ids that app/res holds as literals are pinned by public.xml. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void literalIdsResolveToResourcesOfTheirType() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        assertEquals("drawable", res.getResourceTypeName(DrawableIds.drawable1));
        assertEquals("drawable1", res.getResourceEntryName(DrawableIds.drawable1));
        assertNotNull(res.getDrawable(DrawableIds.drawable260, null));
        assertEquals("id", res.getResourceTypeName(StringIds.string333));
        assertEquals("dimen", res.getResourceTypeName(DimenIds.dimen22));
        assertEquals("color", res.getResourceTypeName(MiscIds.misc4));
        assertEquals("attr", res.getResourceTypeName(AttrIds.attr1));
    }
}
