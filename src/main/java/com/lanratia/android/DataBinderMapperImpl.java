/*
 * Turns inflated layout roots into binding objects for four activity layouts. A layout resource id
 * is first narrowed to a local code from 1 to 4 through a static table, and the root view's tag
 * string is then checked against the expected "layout/<name>_0" before the matching binding class
 * is built. Two static lookup holders answer the reverse questions: tag string to layout id, and
 * bindable property id to name. The library's base adapters mapper is reported as the only
 * dependency.
 */
package com.lanratia.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanratia.android.databinding.ActivityAddFamilyMemberBindingImpl;
import com.lanratia.android.databinding.ActivityBasicDetailsBindingImpl;
import com.lanratia.android.databinding.ActivityLoginBindingImpl;
import com.lanratia.android.databinding.ActivityRegisterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ACTIVITYADDFAMILYMEMBER = 1;

  private static final int LAYOUT_ACTIVITYBASICDETAILS = 2;

  private static final int LAYOUT_ACTIVITYLOGIN = 3;

  private static final int LAYOUT_ACTIVITYREGISTER = 4;

  /**
   * Maps layout resource ids to the local codes above; codes start at 1 because SparseIntArray.get
   * returns 0 for a missing key.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP
      = new SparseIntArray( 4 );

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_add_family_member,
        LAYOUT_ACTIVITYADDFAMILYMEMBER );
    INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_basic_details,
        LAYOUT_ACTIVITYBASICDETAILS );
    INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_login, LAYOUT_ACTIVITYLOGIN );
    INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_register, LAYOUT_ACTIVITYREGISTER );
  }

  @Override
  public ViewDataBinding getDataBinder( DataBindingComponent component, View view,
      int layoutId )
  {
    // An unknown layout yields 0 here, fails the check below and ends in the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get( layoutId );
    if ( localizedLayoutId > 0 ) {
      final Object tag = view.getTag();
      // A known layout with an untagged root is an error rather than a null result.
      if ( tag == null ) throw new RuntimeException( "view must have a tag" );
      switch ( localizedLayoutId ) {
        case LAYOUT_ACTIVITYADDFAMILYMEMBER:
          // The tag must match exactly; for example a root tagged "layout/activity_login_0" under
          // activity_add_family_member throws, naming the tag it received.
          if ( "layout/activity_add_family_member_0".equals( tag ) ) {
            return new ActivityAddFamilyMemberBindingImpl( component, view );
          }
          throw new IllegalArgumentException( "The tag for activity_add_family_member is invalid. Received: "
              + tag );
        case LAYOUT_ACTIVITYBASICDETAILS:
          if ( "layout/activity_basic_details_0".equals( tag ) ) {
            return new ActivityBasicDetailsBindingImpl( component, view );
          }
          throw new IllegalArgumentException( "The tag for activity_basic_details is invalid. Received: "
              + tag );
        case LAYOUT_ACTIVITYLOGIN:
          if ( "layout/activity_login_0".equals( tag ) ) {
            return new ActivityLoginBindingImpl( component, view );
          }
          throw new IllegalArgumentException( "The tag for activity_login is invalid. Received: "
              + tag );
        case LAYOUT_ACTIVITYREGISTER:
          if ( "layout/activity_register_0".equals( tag ) ) {
            return new ActivityRegisterBindingImpl( component, view );
          }
          throw new IllegalArgumentException( "The tag for activity_register is invalid. Received: "
              + tag );
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder( DataBindingComponent component, View[] views,
      int layoutId )
  {
    // A null or empty array returns null before any lookup.
    if ( views == null || views.length == 0 ) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get( layoutId );
    if ( localizedLayoutId > 0 ) {
      // Only the first view's tag is checked, and for each of the four known layouts the method
      // still reaches the null return after this check.
      final Object tag = views[ 0 ].getTag();
      if ( tag == null ) throw new RuntimeException( "view must have a tag" );
    }
    return null;
  }

  @Override
  public int getLayoutId( String tag ) {
    if ( tag == null ) {
      return 0;
    }
    // Tags not in the table, like a null tag, give 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get( tag );
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString( int localId ) {
    // SparseArray.get returns null for an id with no entry; for example 13 gives "password".
    String tmpVal = InnerBrLookup.sKeys.get( localId );
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>( 1 );
    // The list has exactly one entry, the base adapters mapper from the data binding library.
    result.add( new androidx.databinding.library.baseAdapters.DataBinderMapperImpl() );
    return result;
  }

  private static class InnerLayoutIdLookup {

    /**
     * Keys must be the same tag strings getDataBinder compares against, or getLayoutId returns 0
     * for a valid layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_add_family_member_0", R.layout.activity_add_family_member);
      sKeys.put("layout/activity_basic_details_0", R.layout.activity_basic_details);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
    }
  }

  private static class InnerBrLookup {

    /**
     * The 19 is only an initial capacity; the block below puts 18 entries, ids 0 through 17,
     * matching BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "lastName");
      sKeys.put(2, "zipCode");
      sKeys.put(3, "address");
      sKeys.put(4, "education");
      sKeys.put(5, "occupation");
      sKeys.put(6, "gender");
      sKeys.put(7, "town");
      sKeys.put(8, "mobileNumber");
      sKeys.put(9, "userName");
      sKeys.put(10, "login");
      sKeys.put(11, "birthDate");
      sKeys.put(12, "firstName");
      sKeys.put(13, "password");
      sKeys.put(14, "emailAddress");
      sKeys.put(15, "state");
      sKeys.put(16, "maritalStatus");
      sKeys.put(17, "register");
    }
  }
}
