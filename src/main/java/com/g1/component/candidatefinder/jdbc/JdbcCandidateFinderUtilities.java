/*
 * Finds ${name} tokens in query text. One method replaces each token with a positional ? and
 * records its index and field name; the other replaces each token with a value looked up by name.
 */
package com.g1.component.candidatefinder.jdbc;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JdbcCandidateFinderUtilities {
    /**
     * Matches ${, one or more characters other than }, then }. Group 1 is the name, so ${} is left
     * unmatched.
     */
    private static final String REGEX_PATTERN_PARAMETER = "\\$\\{([^}]+)\\}";
    public static final Pattern PARAMETER_PATTERN =
       Pattern.compile(REGEX_PATTERN_PARAMETER);

   private JdbcCandidateFinderUtilities() {
   }

   public static String createSubstitutedQuery(
         String query, Collection queryParameters) {
      Matcher matcher = PARAMETER_PATTERN.matcher(query);
      StringBuffer updatedQuery = new StringBuffer();
      int parameterIndex = 1;
      while(matcher.find()) {
         // Positions start at 1 and grow in token order, so a name used twice gets two parameters.
         // The caller's collection is added to, not cleared.
         queryParameters.add(new QueryParameter(parameterIndex++, matcher.group(1)));
         matcher.appendReplacement(updatedQuery, "?");
      }
      matcher.appendTail(updatedQuery);

      return updatedQuery.toString();
   }
   
   public static String createSubstitutedQueryWithvalues(
	         String query, Map<String,String> values) {
	      Matcher matcher = PARAMETER_PATTERN.matcher(query);
	      StringBuffer updatedQuery = new StringBuffer();
	      // With null or empty values every token stays in the text. Otherwise a name with no
	      // value becomes empty text, and quoteReplacement keeps any $ and backslashes in a value
	      // literal.
	      if(values != null && values.size() > 0) {
	      while(matcher.find()) {
	    	  matcher.appendReplacement(updatedQuery, Matcher.quoteReplacement(Objects.toString(values.get(matcher.group(1)), "")));
	      }
	      }
	      matcher.appendTail(updatedQuery);

	      return updatedQuery.toString();
	   }
}
