// Stand-in for the Pollfish survey service's user properties: key-value pairs about the user.
package com.pollfish.constants;

import java.util.HashMap;

public class UserProperties extends HashMap<String, String> {
}
